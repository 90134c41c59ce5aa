#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the support library AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the class paths,
# and links the app's resources with theirs by aapt into R sources and a resource apk.
# $1: the framework-res.apk aapt links against.
set -euo pipefail
framework=$1
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-libs" "$t/generated-sources/r"

unpack() { # $1: aar, $2: where its classes go; prints the aar's unpacked folder
    local d="$t/aar/$(echo "$1" | md5sum | cut -c1-8)-$(basename "$1" .aar)"
    unzip -qo "$1" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'
    done
    echo "$d"
}

packages=()
res=()
while IFS= read -r aar; do
    d=$(unpack "$aar" "$t/classes")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done < <(find "$t/aars/main" -name '*.aar' | sort)

while IFS= read -r aar; do
    unpack "$aar" "$t/test-libs" > /dev/null
done < <(find "$t/aars/test" -name '*.aar' | sort)

aapt package -f -m --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I "$framework" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
